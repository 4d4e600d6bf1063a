package cn.fenlador.core.entity.qiniu;

/**
 * Qiniu's answer to an upload: key is the name the file is stored under.
 */
public class QiniuResult {

    public String key;
}
