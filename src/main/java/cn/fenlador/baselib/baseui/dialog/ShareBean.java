package cn.fenlador.baselib.baseui.dialog;

import java.io.Serializable;

/**
 * What a share sheet shares (title, text, link, icon) and, when it shares a user profile, the
 * viewer's relation to that user (meFollowTa, meBlackTa) for the sheet's follow/block entries.
 */
public class ShareBean implements Serializable {

    private static final long serialVersionUID = 1;

    public String ShareTitle;
    public String ShareDescription;
    public String ShareLink;
    public String ShareIconUrl;
    public boolean meFollowTa;
    public boolean meBlackTa;

    public ShareBean() {
    }

    public ShareBean(String shareTitle, String shareDescription, String shareLink, String shareIconUrl) {
        this.ShareTitle = shareTitle;
        this.ShareDescription = shareDescription;
        this.ShareLink = shareLink;
        this.ShareIconUrl = shareIconUrl;
    }
}
