package com.ralteno.ddc.bean;

import java.io.Serializable;

/**
 * The one response wrapper: {"status", "msg", "data"} from the backend. status 200 means success;
 * tag is not sent by the server: the presenter stamps the request tag on the result.
 */
public class BaseObjectBean<T> implements Serializable {
    /**
     * Fixed version id, so stored instances can still be read only while field changes stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private int status;
    private String msg;
    /**
     * Java serialization succeeds only if data's runtime type is Serializable too (or data is
     * null).
     */
    private T data;
    private int tag;
    /**
     * Separate from status. It stays 0 when the response has no "code" key.
     */
    private int code;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
