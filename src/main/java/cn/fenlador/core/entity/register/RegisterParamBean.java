/*
 * Serializable bag of registration inputs, all strings: mobile number and verification code,
 * signup source, the wxUnionId and qqOpenId identifiers, profile fields, password, photo key and
 * invite code.
 */
package cn.fenlador.core.entity.register;

import java.io.Serializable;

public class RegisterParamBean implements Serializable {

    public String mobile;
    public String verificationCode;
    public String signupSource;
    public String wxUnionId;
    public String qqOpenId;
    public String nickname;
    public String password;
    public String photoKey;
    public String InviteCode;
    public String birthday;
    public String gender;

}
