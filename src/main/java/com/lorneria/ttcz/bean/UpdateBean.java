/*
 * Gson fills these public fields by name from the update endpoint's JSON reply.
 */
package com.lorneria.ttcz.bean;

public class UpdateBean {
    public int version;
    public String download;
    public String release;
    public String description;
    public int mode;
}
