/*
 * Carries a section's name and its list of image URLs, and writes both into a Parcel, name first
 * and then the list. CREATOR reads them back in that same order on the receiving side.
 */
package com.albelio.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A named list of image URLs. It is Parcelable so that the gallery can receive it in an Intent. */
public class Category implements Parcelable {

	private final String name;
	/**
	 * This field is not final because setImages swaps in a whole new list.
	 */
	private ArrayList<String> images;

	public Category(String name, ArrayList<String> images) {
		this.name = name;
		this.images = images;
	}

	public String getName() {
		return name;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(ArrayList<String> images) {
		this.images = images;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeStringList(images);
	}

	public static final Creator<Category> CREATOR = new Creator<Category>() {
		@Override
		public Category createFromParcel(Parcel source) {
			// The reads must follow the order of writeToParcel, a string and then a string list,
			// or the name and the images come out wrong.
			return new Category(source.readString(), source.createStringArrayList());
		}

		@Override
		public Category[] newArray(int size) {
			return new Category[size];
		}
	};
}
