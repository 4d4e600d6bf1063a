package cn.fenlador.core.entity.setting;

import java.io.Serializable;

/**
 * The newest app version (UserApi.getAppVersion): its version code (a number as text), the apk's
 * address and file name, the change notes, and MustUpdate ("1": the app can't be used without
 * it).
 */
public class VersionModel implements Serializable {

    private static final long serialVersionUID = 1;

    public String VersionCode;
    public String AndroidDownloadUrl;
    public String FileName;
    public String UpdateDesc;
    public String MustUpdate;
}
