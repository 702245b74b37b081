/*
 * Carries one product record as plain fields and lets Android pass it between components through a
 * Parcel. Lombok's @Data generates getters, setters, equals, hashCode and toString over every
 * field. writeToParcel flattens the fields in declaration order, and both the Parcel constructor
 * (reached through CREATOR) and readFromParcel read them back in that same order. A Parcel stores
 * no field names, so the three sequences must stay aligned whenever a field is added, removed or
 * retyped.
 */
package com.gartara.jhome.model.Http;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class ProductEntity implements Parcelable {
    /**
     * Declaration order here matches the write and read order below, so keep all four lists in
     * step when editing fields.
     */
    private int id;
    private String merchantUuid;
    private String merchantName;
    private String productKey;
    private String productName;
    private String productIcon;
    private String productPic;
    private String brandName;
    private String productTitle;
    private String productDesc;
    private String productOrigin;
    private String keyword;
    private int mainCategoryId;
    private int brandId;
    private int deviceTotal;
    private String productAttribute;
    private int sort;
    private String createTime;
    private int status;
    private String distributionPic;
    private String distributionDesc;
    private int netType;
    private int moduleId;
    private int dataForm;
    private int netSet;
    private String netSetName;
    private int cipherType;
    private int shareType;
    private int batchDown;
    private String pushUrl;
    private int version;
    private String productId;
    private String deviceId;
    private String mac;

    /**
     * Zero signals that no file descriptors are written into the parcel, which holds only ints and
     * strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ints and strings strictly in field order. A null string is written as null and comes
     * back as null from readString, so unset string fields survive the round trip. The flags
     * argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.merchantUuid);
        dest.writeString(this.merchantName);
        dest.writeString(this.productKey);
        dest.writeString(this.productName);
        dest.writeString(this.productIcon);
        dest.writeString(this.productPic);
        dest.writeString(this.brandName);
        dest.writeString(this.productTitle);
        dest.writeString(this.productDesc);
        dest.writeString(this.productOrigin);
        dest.writeString(this.keyword);
        dest.writeInt(this.mainCategoryId);
        dest.writeInt(this.brandId);
        dest.writeInt(this.deviceTotal);
        dest.writeString(this.productAttribute);
        dest.writeInt(this.sort);
        dest.writeString(this.createTime);
        dest.writeInt(this.status);
        dest.writeString(this.distributionPic);
        dest.writeString(this.distributionDesc);
        dest.writeInt(this.netType);
        dest.writeInt(this.moduleId);
        dest.writeInt(this.dataForm);
        dest.writeInt(this.netSet);
        dest.writeString(this.netSetName);
        dest.writeInt(this.cipherType);
        dest.writeInt(this.shareType);
        dest.writeInt(this.batchDown);
        dest.writeString(this.pushUrl);
        dest.writeInt(this.version);
        dest.writeString(this.productId);
        dest.writeString(this.deviceId);
        dest.writeString(this.mac);
    }

    /**
     * Refills an existing instance using the same read sequence as the constructor. Reading the
     * wrong type or skipping a read shifts every later field. For example, dropping the keyword
     * read would make the mainCategoryId readInt consume the bytes written for keyword's string.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.merchantUuid = source.readString();
        this.merchantName = source.readString();
        this.productKey = source.readString();
        this.productName = source.readString();
        this.productIcon = source.readString();
        this.productPic = source.readString();
        this.brandName = source.readString();
        this.productTitle = source.readString();
        this.productDesc = source.readString();
        this.productOrigin = source.readString();
        this.keyword = source.readString();
        this.mainCategoryId = source.readInt();
        this.brandId = source.readInt();
        this.deviceTotal = source.readInt();
        this.productAttribute = source.readString();
        this.sort = source.readInt();
        this.createTime = source.readString();
        this.status = source.readInt();
        this.distributionPic = source.readString();
        this.distributionDesc = source.readString();
        this.netType = source.readInt();
        this.moduleId = source.readInt();
        this.dataForm = source.readInt();
        this.netSet = source.readInt();
        this.netSetName = source.readString();
        this.cipherType = source.readInt();
        this.shareType = source.readInt();
        this.batchDown = source.readInt();
        this.pushUrl = source.readString();
        this.version = source.readInt();
        this.productId = source.readString();
        this.deviceId = source.readString();
        this.mac = source.readString();
    }

    /**
     * Leaves ints at 0 and strings at null, for callers that fill fields afterwards through the
     * generated setters.
     */
    public ProductEntity() {
    }

    /**
     * CREATOR uses this constructor to rebuild an instance. It reads each field once in write
     * order, so the parcel must be positioned at the start of this object's data.
     */
    protected ProductEntity(Parcel in) {
        this.id = in.readInt();
        this.merchantUuid = in.readString();
        this.merchantName = in.readString();
        this.productKey = in.readString();
        this.productName = in.readString();
        this.productIcon = in.readString();
        this.productPic = in.readString();
        this.brandName = in.readString();
        this.productTitle = in.readString();
        this.productDesc = in.readString();
        this.productOrigin = in.readString();
        this.keyword = in.readString();
        this.mainCategoryId = in.readInt();
        this.brandId = in.readInt();
        this.deviceTotal = in.readInt();
        this.productAttribute = in.readString();
        this.sort = in.readInt();
        this.createTime = in.readString();
        this.status = in.readInt();
        this.distributionPic = in.readString();
        this.distributionDesc = in.readString();
        this.netType = in.readInt();
        this.moduleId = in.readInt();
        this.dataForm = in.readInt();
        this.netSet = in.readInt();
        this.netSetName = in.readString();
        this.cipherType = in.readInt();
        this.shareType = in.readInt();
        this.batchDown = in.readInt();
        this.pushUrl = in.readString();
        this.version = in.readInt();
        this.productId = in.readString();
        this.deviceId = in.readString();
        this.mac = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel ProductEntity, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ProductEntity> CREATOR = new Parcelable.Creator<ProductEntity>() {
        @Override
        public ProductEntity createFromParcel(Parcel source) {
            return new ProductEntity(source);
        }

        @Override
        public ProductEntity[] newArray(int size) {
            return new ProductEntity[size];
        }
    };
}
