/*
 * Carries one prize winner's name, part and num, and lets Android pass it between components as a
 * Parcelable; the fields can only be set through the constructor.
 */
package com.example.employee.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A prize winner: name, department and like count. */
public class PrizePeople implements Parcelable {
	private String name;
	private String part;
	/**
	 * num is kept as a string, not a number.
	 */
	private String num;

	public PrizePeople(String name, String part, String num) {
		this.name = name;
		this.part = part;
		this.num = num;
	}

	public String getName() {
		return name;
	}

	public String getPart() {
		return part;
	}

	public String getNum() {
		return num;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order name, part, num must match the read order in createFromParcel; changing
		// one without the other swaps fields.
		dest.writeString(name);
		dest.writeString(part);
		dest.writeString(num);
	}

	public static final Creator<PrizePeople> CREATOR = new Creator<PrizePeople>() {
		@Override
		public PrizePeople createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the three readString calls come back in
			// the order they were written.
			return new PrizePeople(in.readString(), in.readString(), in.readString());
		}

		@Override
		public PrizePeople[] newArray(int size) {
			return new PrizePeople[size];
		}
	};
}
