/*
 * Holds one product record as plain fields and lets Android pass it between components by
 * flattening it into a Parcel. writeToParcel writes the fields in a fixed sequence. The protected
 * Parcel constructor, reached through CREATOR, and readFromParcel both read them back in that same
 * sequence, so the three lists must be edited together. Boxed Integer fields travel through
 * writeValue/readValue and strings through writeString/readString, which lets null values
 * round-trip; the nested category travels as its own Parcelable. Setters and getters are written
 * out by hand alongside Lombok's @Data.
 */
package com.gartara.jhome.model.Http;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class ProductInfoEntity implements Parcelable {
    /**
     * Numeric fields are boxed Integers rather than ints, so each can be absent (null);
     * writeToParcel keeps that by using writeValue, which writes a type tag before the number,
     * instead of writeInt, which could not carry null.
     */
    private Integer id;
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
    private Integer mainCategoryId;
    private Integer brandId;
    private Integer deviceTotal;
    private String productAttribute;
    private Integer sort;
    private String createTime;
    private String createTimeStr;
    private Integer status;
    private String distributionPic;
    private String distributionDesc;
    /**
     * Nested object that is parcelled inline by writeParcelable and rebuilt with CategoryBean's
     * class loader, so CategoryBean must itself implement Parcelable and keep its own write and
     * read order consistent.
     */
    private CategoryBean category;
    private Integer netType;
    private Integer moduleId;
    private Integer dataForm;
    private Integer netSet;
    private String netSetName;
    private Integer cipherType;
    private Integer shareType;
    private Integer batchDown;
    private String productSecret;
    private Integer gatewayType;
    private String pushUrl;
    private Integer mainBrandId;
    private Integer version;
    private Integer bindType;
    private Integer matchType;
    private String platform;

    /**
     * Empty constructor for building an instance field by field through the setters; it leaves
     * every field null, unlike the Parcel constructor, which assigns all of them.
     */
    public ProductInfoEntity() {}

    /**
     * Plain assignment with no validation; null is accepted, and the same holds for every setter
     * below.
     */
    public void setBatchDown(Integer batchDown) {
        this.batchDown = batchDown;
    }

    public void setBindType(Integer bindType) {
        this.bindType = bindType;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCategory(CategoryBean category) {
        this.category = category;
    }

    public void setCipherType(Integer cipherType) {
        this.cipherType = cipherType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setDataForm(Integer dataForm) {
        this.dataForm = dataForm;
    }

    public void setDeviceTotal(Integer deviceTotal) {
        this.deviceTotal = deviceTotal;
    }

    public void setDistributionDesc(String distributionDesc) {
        this.distributionDesc = distributionDesc;
    }

    public void setDistributionPic(String distributionPic) {
        this.distributionPic = distributionPic;
    }

    public void setGatewayType(Integer gatewayType) {
        this.gatewayType = gatewayType;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMainBrandId(Integer mainBrandId) {
        this.mainBrandId = mainBrandId;
    }

    public void setMainCategoryId(Integer mainCategoryId) {
        this.mainCategoryId = mainCategoryId;
    }

    public void setMatchType(Integer matchType) {
        this.matchType = matchType;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantUuid(String merchantUuid) {
        this.merchantUuid = merchantUuid;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public void setNetSet(Integer netSet) {
        this.netSet = netSet;
    }

    public void setNetSetName(String netSetName) {
        this.netSetName = netSetName;
    }

    public void setNetType(Integer netType) {
        this.netType = netType;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProductAttribute(String productAttribute) {
        this.productAttribute = productAttribute;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductOrigin(String productOrigin) {
        this.productOrigin = productOrigin;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public void setProductSecret(String productSecret) {
        this.productSecret = productSecret;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void setShareType(Integer shareType) {
        this.shareType = shareType;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled form contains no file descriptors; none of the written
        // fields is one, and this stays true as long as only strings, Integers and the category
        // are written.
        return 0;
    }

    /** Static creator used to re-create parcelable instance from a parcel. */
    public static final Parcelable.Creator<ProductInfoEntity> CREATOR =
            new Parcelable.Creator<ProductInfoEntity>() {
                // CREATOR must be a public static final field with exactly this name, because
                // Android's Parcel looks it up by reflection when it meets a parcelled
                // ProductInfoEntity, for example in readParcelable or when an Intent extra is
                // unpacked.
                @Override
                public ProductInfoEntity createFromParcel(Parcel in) {
                    // Delegates to the protected constructor, which consumes the fields from the
                    // Parcel's current position in the order writeToParcel produced them.
                    return new ProductInfoEntity(in);
                }

                @Override
                public ProductInfoEntity[] newArray(int size) {
                    // Only allocates the array; its slots stay null until the framework fills them
                    // while reading a parcelled array.
                    return new ProductInfoEntity[size];
                }
            };

    /**
     * Getters return the stored value directly, so a caller that unboxes an Integer getter such as
     * getId into an int gets a NullPointerException when the value was never set or came through
     * the parcel as null.
     */
    public Integer getId() {
        return id;
    }

    public String getMerchantUuid() {
        return merchantUuid;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public String getProductPic() {
        return productPic;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductOrigin() {
        return productOrigin;
    }

    public String getKeyword() {
        return keyword;
    }

    public Integer getMainCategoryId() {
        return mainCategoryId;
    }

    public Integer getBrandId() {
        return brandId;
    }

    public Integer getDeviceTotal() {
        return deviceTotal;
    }

    public String getProductAttribute() {
        return productAttribute;
    }

    public Integer getSort() {
        return sort;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public Integer getStatus() {
        return status;
    }

    public String getDistributionPic() {
        return distributionPic;
    }

    public String getDistributionDesc() {
        return distributionDesc;
    }

    public CategoryBean getCategory() {
        return category;
    }

    public Integer getNetType() {
        return netType;
    }

    public Integer getModuleId() {
        return moduleId;
    }

    public Integer getDataForm() {
        return dataForm;
    }

    public Integer getNetSet() {
        return netSet;
    }

    public String getNetSetName() {
        return netSetName;
    }

    public Integer getCipherType() {
        return cipherType;
    }

    public Integer getShareType() {
        return shareType;
    }

    public Integer getBatchDown() {
        return batchDown;
    }

    public String getProductSecret() {
        return productSecret;
    }

    public Integer getGatewayType() {
        return gatewayType;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public Integer getMainBrandId() {
        return mainBrandId;
    }

    public Integer getVersion() {
        return version;
    }

    public Integer getBindType() {
        return bindType;
    }

    public Integer getMatchType() {
        return matchType;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * The write order here is the wire format: the Parcel carries no field names, so the reader
     * recovers each value purely by position. For example, if merchantName were written before
     * merchantUuid while the readers still read merchantUuid first, the two strings would silently
     * swap. If an Integer were moved ahead of a String, the reads would fall out of step and every
     * later field would be misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before the payload, so a null id is written as a null tag
        // and comes back as null, while a value such as 42 is written as an Integer tag followed
        // by 42.
        dest.writeValue(this.id);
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
        dest.writeValue(this.mainCategoryId);
        dest.writeValue(this.brandId);
        dest.writeValue(this.deviceTotal);
        dest.writeString(this.productAttribute);
        dest.writeValue(this.sort);
        dest.writeString(this.createTime);
        dest.writeString(this.createTimeStr);
        dest.writeValue(this.status);
        dest.writeString(this.distributionPic);
        dest.writeString(this.distributionDesc);
        // writeParcelable records the category's class name before its contents so the reader can
        // find the right CREATOR, and writes a null marker when category is null; flags is passed
        // through so the child is written under the same conditions as this object.
        dest.writeParcelable(this.category, flags);
        dest.writeValue(this.netType);
        dest.writeValue(this.moduleId);
        dest.writeValue(this.dataForm);
        dest.writeValue(this.netSet);
        dest.writeString(this.netSetName);
        dest.writeValue(this.cipherType);
        dest.writeValue(this.shareType);
        dest.writeValue(this.batchDown);
        dest.writeString(this.productSecret);
        dest.writeValue(this.gatewayType);
        dest.writeString(this.pushUrl);
        dest.writeValue(this.mainBrandId);
        dest.writeValue(this.version);
        dest.writeValue(this.bindType);
        dest.writeValue(this.matchType);
        // platform is the last value written; a new field should be appended after it here and
        // read after platform in both readers below.
        dest.writeString(this.platform);
    }
    /**
     * Refills this existing instance from a Parcel in the same sequence as the Parcel constructor,
     * overwriting every field, including ones set earlier through setters. It repeats the
     * constructor body line for line, so a field added to one must be added to the other in the
     * same position.
     */
    public void readFromParcel(Parcel source) {
        // Passing Integer's class loader lets readValue resolve the tag written by writeValue; the
        // cast assumes the value at this position was written as an Integer or null, otherwise it
        // throws ClassCastException.
        this.id = (Integer) source.readValue(Integer.class.getClassLoader());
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
        this.mainCategoryId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.brandId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.deviceTotal = (Integer) source.readValue(Integer.class.getClassLoader());
        this.productAttribute = source.readString();
        this.sort = (Integer) source.readValue(Integer.class.getClassLoader());
        this.createTime = source.readString();
        this.createTimeStr = source.readString();
        this.status = (Integer) source.readValue(Integer.class.getClassLoader());
        this.distributionPic = source.readString();
        this.distributionDesc = source.readString();
        // readParcelable uses the class name stored by writeParcelable and CategoryBean's loader
        // to locate that class's CREATOR, returning null when a null category was written.
        this.category = source.readParcelable(CategoryBean.class.getClassLoader());
        this.netType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.moduleId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.dataForm = (Integer) source.readValue(Integer.class.getClassLoader());
        this.netSet = (Integer) source.readValue(Integer.class.getClassLoader());
        this.netSetName = source.readString();
        this.cipherType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.shareType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.batchDown = (Integer) source.readValue(Integer.class.getClassLoader());
        this.productSecret = source.readString();
        this.gatewayType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.pushUrl = source.readString();
        this.mainBrandId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.version = (Integer) source.readValue(Integer.class.getClassLoader());
        this.bindType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.matchType = (Integer) source.readValue(Integer.class.getClassLoader());
        // Reading stops after platform, leaving the Parcel position just past this object's data,
        // ready for whatever the caller wrote next.
        this.platform = source.readString();
    }
    /** 实现构造函数 */
    protected ProductInfoEntity(Parcel source) {
        // CREATOR.createFromParcel reaches this constructor; its reads must mirror writeToParcel
        // exactly, one read per write, with readValue for each Integer field, readString for each
        // String and readParcelable for the category.
        this.id = (Integer) source.readValue(Integer.class.getClassLoader());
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
        this.mainCategoryId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.brandId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.deviceTotal = (Integer) source.readValue(Integer.class.getClassLoader());
        this.productAttribute = source.readString();
        this.sort = (Integer) source.readValue(Integer.class.getClassLoader());
        this.createTime = source.readString();
        this.createTimeStr = source.readString();
        this.status = (Integer) source.readValue(Integer.class.getClassLoader());
        this.distributionPic = source.readString();
        this.distributionDesc = source.readString();
        // Same category read as in readFromParcel; the explicit loader matters when the parcel is
        // unpacked in a context whose default class loader cannot see the app's classes.
        this.category = source.readParcelable(CategoryBean.class.getClassLoader());
        this.netType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.moduleId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.dataForm = (Integer) source.readValue(Integer.class.getClassLoader());
        this.netSet = (Integer) source.readValue(Integer.class.getClassLoader());
        this.netSetName = source.readString();
        this.cipherType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.shareType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.batchDown = (Integer) source.readValue(Integer.class.getClassLoader());
        this.productSecret = source.readString();
        this.gatewayType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.pushUrl = source.readString();
        this.mainBrandId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.version = (Integer) source.readValue(Integer.class.getClassLoader());
        this.bindType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.matchType = (Integer) source.readValue(Integer.class.getClassLoader());
        // This final read pairs with the final write of platform, so the constructor consumes
        // exactly the bytes writeToParcel produced for this object.
        this.platform = source.readString();
    }

}
