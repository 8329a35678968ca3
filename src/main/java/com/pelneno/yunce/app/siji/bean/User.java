package com.pelneno.yunce.app.siji.bean;

import java.util.List;

/**
 * A user of the older API as its login answers. status: 0 licence not yet uploaded, 1 waiting for
 * review, 2 certified, -1 rejected.
 */
public class User {

    private long id;
    private String username;
    private List<String> roleNames;
    private int status;

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public List<String> getRoleNames() {
        return roleNames;
    }

    public int getStatus() {
        return status;
    }
}
