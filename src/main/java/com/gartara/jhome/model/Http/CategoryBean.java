/*
 * Holds one product category record and lets Android pass it between components inside a Parcel.
 * writeToParcel writes the nine fields in a fixed order. The Parcel constructor, which CREATOR
 * calls, and readFromParcel read them back in that same order. A field added or moved must change
 * at the same position in all three places, or later values are read into the wrong fields. Lombok
 * @Data generates the getters, setters, equals, hashCode and toString.
 */
package com.gartara.jhome.model.Http;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
class CategoryBean implements Parcelable {

    private Integer id;
    private String categoryName;
    private Integer parentId;
    private String categoryIcon;
    private String categoryDesc;
    private Integer categoryLevel;
    private Integer sort;
    private Integer flag;
    /**
     * Kept as a String here, while ProductCategoryEntity types the same field as Object.
     */
    private String children;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with each value, so a null Integer comes back as null.
        dest.writeValue(this.id);
        dest.writeString(this.categoryName);
        dest.writeValue(this.parentId);
        dest.writeString(this.categoryIcon);
        dest.writeString(this.categoryDesc);
        dest.writeValue(this.categoryLevel);
        dest.writeValue(this.sort);
        dest.writeValue(this.flag);
        dest.writeString(this.children);
    }

    /**
     * Refills this existing instance in place, using the same field order as writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.id = (Integer) source.readValue(Integer.class.getClassLoader());
        this.categoryName = source.readString();
        this.parentId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.categoryIcon = source.readString();
        this.categoryDesc = source.readString();
        this.categoryLevel = (Integer) source.readValue(Integer.class.getClassLoader());
        this.sort = (Integer) source.readValue(Integer.class.getClassLoader());
        this.flag = (Integer) source.readValue(Integer.class.getClassLoader());
        this.children = source.readString();
    }

    public CategoryBean() {
    }

    protected CategoryBean(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.categoryName = in.readString();
        this.parentId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.categoryIcon = in.readString();
        this.categoryDesc = in.readString();
        this.categoryLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sort = (Integer) in.readValue(Integer.class.getClassLoader());
        this.flag = (Integer) in.readValue(Integer.class.getClassLoader());
        this.children = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild one bean and newArray to size typed arrays.
     */
    public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {
        @Override
        public CategoryBean createFromParcel(Parcel source) {
            return new CategoryBean(source);
        }

        @Override
        public CategoryBean[] newArray(int size) {
            return new CategoryBean[size];
        }
    };
}
