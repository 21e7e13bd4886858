package com.solbelor.common.ad.model;

/**
 * One self-promotion ad: its images, texts, the link it opens and the ids its clicks are counted
 * under.
 */
public class AdInfo {
    public String iconUrl;
    public String bannerUrl;
    public String title;
    public String description;
    public String link;
    public String statsId;
    public String statsTag;
}
