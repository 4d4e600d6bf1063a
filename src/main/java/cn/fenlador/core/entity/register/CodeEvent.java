package cn.fenlador.core.entity.register;

/**
 * Event-bus message from the verification-code screen to the page named by pageName (its simple
 * class name); codeType says what happened ("2": send a new code).
 */
public class CodeEvent {

    public String pageName;
    public String codeType;
}
