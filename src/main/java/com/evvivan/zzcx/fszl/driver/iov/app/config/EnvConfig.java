/*
 * Names the deployment environments and returns the pair of base server addresses for the
 * environment fixed in Configs.envConfig. getGate reads Configs.envConfig rather than getEnvType,
 * and getEnvType returns RELEASE regardless of Configs.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.config;

import java.util.ArrayList;
import java.util.List;

/**
 * 环境配置
 */
public enum EnvConfig {

    LocalAmbience,
    DevAmbience,
    PRE_RELEASE,
    RELEASE
    ;

    public static EnvConfig getEnvType() {
        return RELEASE;
    }

    public static List<String> getGate() {
        List<String> gate = new ArrayList<>();
        // Every constant has a case, so with the final RELEASE setting the list always has two
        // entries; the default branch would return an empty list.
        switch (Configs.envConfig) {
            case LocalAmbience:
                gate.add("http://10.0.1.23:60001/");
                gate.add("http://10.0.1.13:8080/");
                break;
            case DevAmbience:
                gate.add("http://dev.rental.example/");
                gate.add("http://dev.rental.example:8080/");
                break;
            case PRE_RELEASE:
                gate.add("http://pre.rental.example/");
                gate.add("http://pre.rental.example:8080/");
                break;
            // Both entries are identical here, so code picking either index gets the same address.
            case RELEASE:
                gate.add("https://api.rental.example/");
                gate.add("https://api.rental.example/");
                break;
            default:
                break;
        }

        return gate;
    }
}
