/*
 * Carries one person's identity record as nine String fields and implements Parcelable so it can
 * be passed between Android components. The Parcel constructor reads the fields in the same order
 * writeToParcel writes them, and CREATOR is how Android rebuilds an instance. Adding or reordering
 * a field means changing both sides together. The getters and setters store and return values
 * unchanged.
 */
package com.sytalix.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CutmosterBean implements Parcelable {
    private String id;
    private String id_card;
    private String name;
    private String create_time;
    private String delete_flag;
    private String front_user_id;
    private String id_card_back_url;
    private String id_card_front_url;
    private String update_time;

    /**
     * Leaves all nine fields null for the caller to fill with setters. It is needed explicitly
     * because the Parcel constructor would otherwise remove the implicit default constructor.
     */
    public CutmosterBean() {
    }

    /**
     * Reads nine strings in the write order. For example, if id "7" was written first and id_card
     * second, id comes back as "7" and id_card as the next value; swapping two reads would swap
     * those values.
     */
    protected CutmosterBean(Parcel in) {
        id = in.readString();
        id_card = in.readString();
        name = in.readString();
        create_time = in.readString();
        delete_flag = in.readString();
        front_user_id = in.readString();
        id_card_back_url = in.readString();
        id_card_front_url = in.readString();
        update_time = in.readString();
    }

    /**
     * Writes the same nine fields in the order the Parcel constructor reads them. Null fields go
     * out as null strings and come back as null, and the flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(id_card);
        dest.writeString(name);
        dest.writeString(create_time);
        dest.writeString(delete_flag);
        dest.writeString(front_user_id);
        dest.writeString(id_card_back_url);
        dest.writeString(id_card_front_url);
        dest.writeString(update_time);
    }

    /**
     * No file descriptors are held, so 0 is returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when unparceling, and createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<CutmosterBean> CREATOR = new Creator<CutmosterBean>() {
        @Override
        public CutmosterBean createFromParcel(Parcel in) {
            return new CutmosterBean(in);
        }

        // Returns an array of the given size with every element null.
        @Override
        public CutmosterBean[] newArray(int size) {
            return new CutmosterBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDelete_flag() {
        return delete_flag;
    }

    public void setDelete_flag(String delete_flag) {
        this.delete_flag = delete_flag;
    }

    public String getFront_user_id() {
        return front_user_id;
    }

    public void setFront_user_id(String front_user_id) {
        this.front_user_id = front_user_id;
    }

    public String getId_card_back_url() {
        return id_card_back_url;
    }

    public void setId_card_back_url(String id_card_back_url) {
        this.id_card_back_url = id_card_back_url;
    }

    public String getId_card_front_url() {
        return id_card_front_url;
    }

    public void setId_card_front_url(String id_card_front_url) {
        this.id_card_front_url = id_card_front_url;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
