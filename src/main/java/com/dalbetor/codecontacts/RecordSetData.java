/*
 * Static fields holding the single in-memory copy of the user's card settings that MethodDate
 * reads and writes.
 */
package com.dalbetor.codecontacts;

import android.graphics.Bitmap;

public class RecordSetData {
    public static Bitmap pictureBitmap;//图片
    public static String phone;//手机号码
    public static String isgenerate;// 是否生成默认二维码
    public static int colorhou;// 二维码后颜色
    public static String username;//名字
    public static int colorqian;// 二维码前颜色 

}
