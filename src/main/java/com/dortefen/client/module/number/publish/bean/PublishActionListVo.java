package com.dortefen.client.module.number.publish.bean;

/** The value list of a publish row that a row edits in place. */
public class PublishActionListVo {
}
