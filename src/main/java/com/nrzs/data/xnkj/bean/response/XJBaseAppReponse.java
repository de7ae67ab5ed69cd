/*
 * Envelope of Code, Msg and typed Data; ResponseDecoder turns a Base64 Data string into text.
 */
package com.nrzs.data.xnkj.bean.response;

public class XJBaseAppReponse<T> {
    public int Code;
    public String Msg;
    public T Data;
}
