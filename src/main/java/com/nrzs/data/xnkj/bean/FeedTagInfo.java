/*
 * Holds a list of tag strings in the field Tags.
 */
package com.nrzs.data.xnkj.bean;

import java.util.List;

public class FeedTagInfo {
    public List<String> Tags;
}
