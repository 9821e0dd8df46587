/*
 * Holds app version details, a message, id and code, whether the version is latest and supported,
 * plus a track-day visibility flag. The latest and supported flags are strings, so callers compare
 * their text rather than test a boolean.
 */
package com.obvotix.app.pojo;

public class AppVersion {

    private String message;

    private String id;

    private String isLatest;

    private String isSupported;

    private String code;

    private Boolean isTrackDayVisible;

    /**
     * Turns a null flag into false, so callers never get null from here even when the value was
     * never set.
     */
    public Boolean getTrackDayVisible() {
        return isTrackDayVisible == null ? false : isTrackDayVisible;
    }

    public void setTrackDayVisible(Boolean trackDayVisible) {
        isTrackDayVisible = trackDayVisible;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }

    public String getIsLatest() {
        return isLatest;
    }

    public String getIsSupported() {
        return isSupported;
    }

    public String getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsLatest(String isLatest) {
        this.isLatest = isLatest;
    }

    public void setIsSupported(String isSupported) {
        this.isSupported = isSupported;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // Prints the raw field, so an unset track-day flag shows as null here while the getter
        // reports false.
        return "ClassPojo [message = " + message + ", id = " + id + ", isLatest = " + isLatest + ", isSupported = " + isSupported + ", code = " + code + ", isTrackDayVisible = " + isTrackDayVisible +"]";
    }

}
