/*
 * Declares no members beyond those inherited from SessionInputHandler.
 */
package cn.fenlador.core.im.msg.session.input;

public interface SessionInputListener extends SessionInputHandler {
}
