package cn.fenlador.core.entity.login;

/**
 * Event-bus message to the verification-code screen; codeEventType says what it should do
 * ("finishActivity", "errorVerifyCode", ...).
 */
public class VerifyCodeEvent {

    public String codeEventType;
}
