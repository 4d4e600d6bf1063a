package cn.fenlador.baselib.data.entity;

import java.io.Serializable;

/**
 * Common base of the API models; also the payload type of answers that carry no data of
 * interest.
 */
public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1;
}
