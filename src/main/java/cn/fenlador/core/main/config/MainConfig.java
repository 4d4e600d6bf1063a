/*
 * Takes an isLimitedModel flag in its constructor but stores nothing.
 */
package cn.fenlador.core.main.config;

public class MainConfig {

    public MainConfig(boolean isLimitedModel) {
    }
}
