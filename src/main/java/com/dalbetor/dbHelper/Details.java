/*
 * Holds one contact row as three strings, the id included, set and read through plain accessors;
 * nothing is checked, so any field may be null until it is set.
 */
package com.dalbetor.dbHelper;

/**
 * One row of the contact lists: the UserData id, the name and the phone number.
 */
public class Details {
    private String _id;
    private String username;
    private String phone;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getusername() {
        return username;
    }

    public void setusername(String username) {
        this.username = username;
    }

    public String getphone() {
        return phone;
    }

    public void setphone(String phone) {
        this.phone = phone;
    }
}
