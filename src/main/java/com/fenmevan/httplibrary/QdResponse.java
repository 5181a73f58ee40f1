/*
 * The fields have no setters, so only reflective parsing fills them, and data and result share the
 * type T. A status that is never set stays 0, so isSuccess is false, just as it is for 500.
 */
package com.fenmevan.httplibrary;

/**
 * Body of every backend reply: {"status":..,"msg":..,"data":..,"result":..}. Status 200 means the
 * server accepted the request; any other status is a server-side failure.
 */
public class QdResponse<T> {
    public static final int STATUS_OK = 200;

    private int status;
    private String msg;
    private T data;
    private T result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public T getResult() {
        return result;
    }

    public boolean isSuccess() {
        return status == STATUS_OK;
    }
}
