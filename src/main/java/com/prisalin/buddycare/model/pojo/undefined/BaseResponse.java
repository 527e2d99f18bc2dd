package com.prisalin.buddycare.model.pojo.undefined;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * <h1>Base response body</h1>
 * <p>This object contains all necessary data for a server response</p>
 */
public class BaseResponse {

    /**
     * Integer resource ID that SHALL be used as title on erroneous response
     */
    private int errTitleResID;
    /**
     * Integer resource ID that SHALL be used as message on erroneous response
     */
    private int errMsgResID;
    /**
     * When both status and success are present, success decides the result in getStatus.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("errors_list")
    @Expose
    private List<Error> errorList;
    @SerializedName("errors")
    @Expose
    private Error error;
    @SerializedName("error")
    @Expose
    private String errorMsg;
    @SerializedName("ui_message")
    @Expose
    private String uiMessage;
    /**
     * Response success status
     * <p>Responses shall get/set this field with consistent and well defined values</p>
     */
    public static final String STATUS_OK = "ok";
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_ERR = "error";
    private static final String STATUS_SUCCESS = "success";

    /**
     * The status may be null; getStatus then treats it as "ok" and stores that value back.
     */
    public BaseResponse(String status) {
        this.status = status;
    }

    public static BaseResponse OK() {
        return new BaseResponse(STATUS_OK);
    }

    public static BaseResponse ERROR() {
        return new BaseResponse(STATUS_ERR);
    }

    public static BaseResponse ERROR(int titleResID, int msgResID) {
        return new BaseResponse(STATUS_ERR)
                .setErrTitleResID(titleResID)
                .setErrMsgResID(msgResID);
    }

    /**
     * The throwable must be an HttpException, or the cast throws ClassCastException. A missing
     * error body gives an empty string, and Gson returns null for empty input, so callers can
     * receive null.
     */
    public static BaseResponse fromThrowable(Throwable throwable) throws IOException {
        HttpException httpException = (HttpException) throwable;
        ResponseBody responseBody = httpException.response().errorBody();
        String json = responseBody != null ? responseBody.string() : "";
        return new Gson().fromJson(json, BaseResponse.class);
    }

    public static BaseResponse PENDING() {
        return new BaseResponse(STATUS_PENDING);
    }

    /**
     * @return {@link #errTitleResID}
     */
    public int getErrTitleResID() {
        return errTitleResID;
    }

    /**
     * @param errTitleResID Integer resource ID that SHALL be used as title on erroneous response
     * @return this
     */
    private BaseResponse setErrTitleResID(int errTitleResID) {
        this.errTitleResID = errTitleResID;
        return this;
    }

    /**
     * @return {@link #errMsgResID}
     */
    public int getErrMsgResID() {
        return errMsgResID;
    }

    /**
     * @param errMsgResID Integer resource ID that SHALL be used as message on erroneous response
     * @return this
     */
    private BaseResponse setErrMsgResID(int errMsgResID) {
        this.errMsgResID = errMsgResID;
        return this;
    }

    public boolean isOkay() {
        return getStatus() == ResponseStatus.OK;
    }

    public boolean isError() {
        ResponseStatus status1 = getStatus();
        return status1 == ResponseStatus.ERROR;
    }

    /**
     * A non-null success flag overrides the status text. Any unrecognised status string, including
     * "success", counts as OK, so only "pending" and "error" map to anything else.
     */
    public ResponseStatus getStatus() {
        if (status == null)
            status = STATUS_OK;

        if (success != null) {
            return success ? ResponseStatus.OK : ResponseStatus.ERROR;
        } else {
            switch (status) {
                case STATUS_PENDING:
                    return ResponseStatus.PENDING;
                case STATUS_ERR:
                    return ResponseStatus.ERROR;
                case STATUS_SUCCESS:
                case STATUS_OK:
                default:
                    return ResponseStatus.OK;
            }
        }
    }

    /**
     * When errorList is null or empty, this returns a blank Error instead of throwing.
     */
    public Error getFirstError() {
        try {
            return errorList.get(0);
        } catch (RuntimeException re) {
            return new Error();
        }
    }

    public String getErrorMessage() {
        return errorMsg;
    }

    public String getUiMessage() {
        return uiMessage;
    }

    public boolean isPending() {
        return getStatus() == ResponseStatus.PENDING;
    }

    public enum ResponseStatus {
        OK, ERROR, PENDING
    }
}
