/*
 * Holds one hospital's list data: the constructor stores every field once, and the getters return
 * the fields unchanged, with no setters.
 */
package com.valbeno.zt.yygh;

class HospitalItem {
    private String cityCode;
    private String imageUrl;
    private String name;
    private String addr;
    /**
     * The "" default never survives, because the constructor always assigns level, even when the
     * argument is null.
     */
    private String level = "";
    private String summary;
    private String code;
    private String tel;
    /**
     * Reference to the owning screen, returned by getContext.
     */
    private HospitalActivity mctx;
    private String photo;

    /**
     * Parameter order differs from field order: city code first, level before address, and the
     * activity and photo last, so positional calls must follow this list. imageUrl and photo are
     * stored as separate values.
     */
    public HospitalItem(String incityCode,
                        String imageUrl,
                        String name,
                        String level,
                        String addr,
                        String summary,
                        String code,
                        String tel,
                        HospitalActivity ctx,
                        String photo) {

        super();
        this.imageUrl = imageUrl;
        this.name = name;

        this.level = level;
        this.addr = addr;
        this.summary = summary;
        this.code = code;
        this.tel = tel;
        this.mctx = ctx;
        this.photo = photo;
        this.cityCode = incityCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }

    public String getLevel() {
        return level;
    }

    public String getSummary() {
        return summary;
    }

    public String getCode() {
        return code;
    }

    public String getTel() {
        return tel;
    }

    public HospitalActivity getContext() {
        return mctx;
    }

    public String getPhoto() {
        return photo;
    }
}
