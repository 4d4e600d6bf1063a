package com.fenlador.timeline.data;

import java.io.Serializable;

/**
 * A user who liked a timeline post (TimelineApi.getPraiseUsers).
 */
public class TimelineStarUser implements Serializable {

    private static final long serialVersionUID = 1;

    public String UserId;
    public String NickName;
    public String Avatar;
    public String Gender;
    public String Birthday;
}
