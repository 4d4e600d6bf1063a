package cn.fenlador.baselib.data.entity.qiniu;

import java.io.Serializable;

/**
 * Upload token for Qiniu and the time it expires ("yyyy-MM-dd HH:mm:ss", checked by
 * DateUtil.isQiniuTokenValidDate).
 */
public class QiniuToken implements Serializable {

    private static final long serialVersionUID = 1;

    public String UploadToken;
    public String ExpiresTime;
}
