/*
 * Holds a product list response as plain data beans: the outer bean wraps a list of product
 * entries, and each entry may carry one nested category. Lombok's @Data supplies the accessors,
 * equals and hashCode. The two locale methods hand a bean's stored name and its language field to
 * LocaleUtil together with a key naming the field. Each nested class also implements Serializable,
 * so a whole product entry with its category can be serialized as one object graph.
 */
package cc.lormerel.lib.http.model;

import android.content.Context;

import cc.lormerel.lib.http.utils.LocaleUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class ProductResultBean implements Serializable {
    /**
     * Stays null until set, so callers must check for null as well as for an empty list.
     */
    private List<ContentBean> content;

    @Data
    public static class ContentBean implements Serializable {
        private int id;
        private int mainCategoryId;
        private int brandId;
        private int deviceTotal;
        private String merchantUuid;
        private String merchantName;
        private String productKey;
        private String productName;
        private String productLanguage;
        /**
         * Raw Map with no key or value types, so readers must cast whatever they take out of it.
         */
        private Map name;
        private String productIcon;
        private String productPic;
        private String brandName;
        private String productTitle;
        private String productDesc;
        private String productOrigin;
        private String keyword;
        private String productAttribute;
        private int sort;
        private String createTime;
        private int status;
        private String distributionPic;
        private String distributionDesc;
        /**
         * Nested category object; it may be null, and its own text comes from the Lombok toString
         * of CategoryBean.
         */
        private CategoryBean category;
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
         * Boxed rather than primitive, so a null security value stays distinct from false.
         */
        private Boolean security;
        private String platform;

        /**
         * Written by hand, so Lombok does not generate a toString for this class; a field added
         * later will not be printed unless it is also appended here.
         */
        @Override
        public String toString() {
            return "ProductResultBean.ContentBean(" +
                    "id=" + id +
                    ", merchantUuid=" + merchantUuid +
                    ", merchantName=" + merchantName +
                    ", productKey=" + productKey +
                    ", productName=" + productName +
                    ", productLanguage=" + productLanguage +
                    ", name=" + name +
                    ", productIcon=" + productIcon +
                    ", productPic=" + productPic +
                    ", brandName=" + brandName +
                    ", productTitle=" + productTitle +
                    ", productDesc=" + productDesc +
                    ", productOrigin=" + productOrigin +
                    ", keyword=" + keyword +

                    ", mainCategoryId=" + mainCategoryId +
                    ", brandId=" + brandId +
                    ", deviceTotal=" + deviceTotal +
                    ", productAttribute=" + productAttribute +
                    ", sort=" + sort +
                    ", createTime=" + createTime +
                    ", status=" + status +
                    ", distributionPic=" + distributionPic +
                    ", distributionDesc=" + distributionDesc +
                    ", category=" + category +
                    ", netType=" + netType +
                    ", moduleId=" + moduleId +
                    ", dataForm=" + dataForm +
                    ", netSet=" + netSet +
                    ", netSetName=" + netSetName +
                    ", cipherType=" + cipherType +
                    ", shareType=" + shareType +
                    ", batchDown=" + batchDown +
                    ", pushUrl=" + pushUrl +
                    ", version=" + version +
                    ", productId=" + productId +
                    ", deviceId=" + deviceId +
                    ", mac=" + mac +
                    ", security=" + security +
                    ", platform=" + platform +
                    ')';
        }

        /**
         * Passes the fixed key "productName", the raw name and productLanguage to LocaleUtil and
         * returns its result unchanged.
         */
        public String getLocaleProductName(Context context) {
            return LocaleUtil.getLocaleName(context, "productName", this.productName, this.productLanguage);
        }

        /**
         * Lombok generates accessors, equals, hashCode and toString here, since no method in this
         * class overrides them.
         */
        @Data
        public static class CategoryBean implements Serializable {
            private int id;
            private String categoryName;
            private String categoryLanguage;
            private int parentId;
            private String categoryIcon;
            private String categoryDesc;
            private int categoryLevel;
            private int sort;
            private int flag;
            /**
             * Typed as Object, so its shape is left to whatever value is stored here.
             */
            private Object children;

            /**
             * Same pattern as the product name, with the key "categoryName" and the
             * categoryLanguage field.
             */
            public String getLocaleCategoryName(Context context) {
                return LocaleUtil.getLocaleName(context, "categoryName", this.categoryName, this.categoryLanguage);
            }
        }
    }
}
