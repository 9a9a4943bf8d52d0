/*
 * Moves a person across screens by writing its five fields to a Parcel and reading them back in
 * the same order. Its compareTo lets a sort order people by the position field.
 */
package com.example.employee.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One person offered by the people picker (shift partner, approver or copied person). Handed back
 * to the request editors as a Parcelable list, ordered by the position in which rows were picked.
 */
public class AttendPeople implements Parcelable, Comparable<AttendPeople> {

    private String name;
    private String username;
    private String job;
    /** "1" when the row is selected, else "0". */
    private String select;
    /**
     * The sort key for compareTo. It defaults to 0, so people whose position was never set sort
     * together, before any positive position.
     */
    private int position;

    public AttendPeople() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: name, username, job, select,
     * then position. A new field must go in the same place in both methods, or every later field
     * shifts.
     */
    protected AttendPeople(Parcel in) {
        name = in.readString();
        username = in.readString();
        job = in.readString();
        select = in.readString();
        position = in.readInt();
    }

    /**
     * Parcelable requires this: the framework uses CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<AttendPeople> CREATOR = new Creator<AttendPeople>() {
        @Override
        public AttendPeople createFromParcel(Parcel in) {
            return new AttendPeople(in);
        }

        @Override
        public AttendPeople[] newArray(int size) {
            return new AttendPeople[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(username);
        dest.writeString(job);
        dest.writeString(select);
        dest.writeInt(position);
    }

    /**
     * Uses comparisons rather than subtraction, so far-apart positions cannot overflow. Positions
     * 2 and 5 give -1, and equal positions give 0, so a stable sort keeps their current order.
     */
    @Override
    public int compareTo(AttendPeople another) {
        return position < another.position ? -1 : (position == another.position ? 0 : 1);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
