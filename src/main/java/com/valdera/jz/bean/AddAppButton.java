package com.valdera.jz.bean;

/** The grid's "add an app" entry. */
public class AddAppButton extends AppData {
}
