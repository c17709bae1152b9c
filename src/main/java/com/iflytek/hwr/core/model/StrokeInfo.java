/*
 * Parcelable record of one handwriting stroke: an id, a point count, a type, and lists of
 * pressures, x and y coordinates, timestamps and flags. writeToParcel and the Parcel constructor
 * must keep the same order, three ints and then five lists, because Parcel reads by position.
 */
package com.iflytek.hwr.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StrokeInfo implements Parcelable {
	public int	strokeId;
	public int	pointCount;
	public int	strokeType;
	public List<Float>	pressures;
	public List<Integer> xCoords;
	public List<Integer> yCoords;
	public List<Integer> timestamps;
	public List<Integer> flags;

	public StrokeInfo() {
	}

	public StrokeInfo(Parcel in) {
		strokeId = in.readInt();
		pointCount = in.readInt();
		strokeType = in.readInt();
		// readList appends into the list it is given, so each list is created empty just before it
		// is filled.
		pressures = new ArrayList<Float>();
		in.readList(pressures, Float.class.getClassLoader());
		xCoords = new ArrayList<Integer>();
		in.readList(xCoords, Integer.class.getClassLoader());
		yCoords = new ArrayList<Integer>();
		in.readList(yCoords, Integer.class.getClassLoader());
		timestamps = new ArrayList<Integer>();
		in.readList(timestamps, Integer.class.getClassLoader());
		flags = new ArrayList<Integer>();
		in.readList(flags, Integer.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		// Zero declares that the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(strokeId);
		parcel.writeInt(pointCount);
		parcel.writeInt(strokeType);
		parcel.writeList(pressures);
		parcel.writeList(xCoords);
		parcel.writeList(yCoords);
		parcel.writeList(timestamps);
		// this.flags names the field; the bare name flags would be the int parameter.
		parcel.writeList(this.flags);
	}

	public static final Creator<StrokeInfo> CREATOR = new Creator<StrokeInfo>() {
		@Override
		public StrokeInfo createFromParcel(Parcel in) {
			return new StrokeInfo(in);
		}

		@Override
		public StrokeInfo[] newArray(int size) {
			return new StrokeInfo[size];
		}
	};
	
}
