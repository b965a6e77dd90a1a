/*
 * Host strings are produced by IStringProcessorImpl.process when the class is first initialized.
 * Most factory methods then combine them into DomainBean objects. Seven final hosts are gathered
 * by knownHosts. The remaining host fields are non-final statics, so if any code reassigns one,
 * every later factory call uses the new value. Each factory call builds a new DomainBean and runs
 * process again for its trailing argument. If process throws during static initialization, the
 * class fails to initialize and any later use of it fails as well.
 */
package com.meltetor.sports.common.api.encrypt;

import com.bfw.tydomain.provider.bean.DomainBean;
import com.meltetor.sports1.IStringProcessorImpl;

import java.util.HashSet;
import java.util.Set;

/**
 * 通过 IStringProcessorImpl 处理得到的字符串常量，以及用其构造的 DomainBean。
 */
public class StringConstant {
    /**
     * The seven final hosts: knownHosts collects them all, and hostDefault, hostBackup and
     * hostPrimary also serve as the third DomainBean argument.
     */
    public static final String hostPrimary = IStringProcessorImpl.process("", "");

    public static final String hostSecondary = IStringProcessorImpl.process("", "");

    public static final String hostTertiary = IStringProcessorImpl.process("", "");

    public static final String hostQuaternary = IStringProcessorImpl.process("", "");

    public static final String hostBackup = IStringProcessorImpl.process("", "");

    public static final String hostStaging = IStringProcessorImpl.process("", "");

    public static final String hostDefault = IStringProcessorImpl.process("", "");

    /**
     * Non-final and public, so these can be reassigned at runtime. The factory methods read them
     * on each call instead of caching the result.
     */
    public static String statsHost = IStringProcessorImpl.process("", "");

    public static String logHost = IStringProcessorImpl.process("", "");

    public static String imageHost = IStringProcessorImpl.process("", "");

    public static String uploadHost = IStringProcessorImpl.process("", "");

    public static String telemetryHost = IStringProcessorImpl.process("", "");

    public static String authHost = IStringProcessorImpl.process("", "");

    public static String backupHost = IStringProcessorImpl.process("", "");

    public static String fallbackHost = IStringProcessorImpl.process("", "");

    public static String primaryCdnHost = IStringProcessorImpl.process("", "");

    public static String secondaryCdnHost = IStringProcessorImpl.process("", "");

    public static String videoHost = IStringProcessorImpl.process("", "");

    public static String liveHost = IStringProcessorImpl.process("", "");

    public static String chatHost = IStringProcessorImpl.process("", "");

    public static String pushHost = IStringProcessorImpl.process( "",
                                                           "");

    public static String adHost = IStringProcessorImpl.process( "",
                                                          "");

    public static String paymentHost = IStringProcessorImpl.process( "",
                                                                "");

    public static String userHost = IStringProcessorImpl.process( "",
                                                            "");

    public static String orderHost = IStringProcessorImpl.process( "",
                                                             "");

    public static String rankHost = IStringProcessorImpl.process( "",
                                                            "");

    public static String feedHost = IStringProcessorImpl.process( "",
                                                            "");

    public static String searchHost = IStringProcessorImpl.process( "",
                                                               "");

    public static String messageHost = IStringProcessorImpl.process( "",
                                                                "");

    public static String configHost = IStringProcessorImpl.process( "",
                                                               "");

    /**
     * The CDN, backup and fallback factories pass an empty second argument and hostDefault as the
     * third.
     */
    public static DomainBean primaryCdnDomain() {
        return new DomainBean(primaryCdnHost, "", hostDefault, IStringProcessorImpl.process("", ""));
    }

    public static DomainBean secondaryCdnDomain() {
        return new DomainBean(secondaryCdnHost, "", hostDefault, IStringProcessorImpl.process("", ""));
    }

    /**
     * A new HashSet is built on every call, so callers may change it without affecting later
     * results. Equal host strings collapse into one entry, so the size can be below seven, and
     * iteration order is not insertion order.
     */
    public static Set<String> knownHosts() {
        Set<String> set = new HashSet<>();
        set.add(hostPrimary);
        set.add(hostSecondary);
        set.add(hostTertiary);
        set.add(hostBackup);
        set.add(hostStaging);
        set.add(hostDefault);
        set.add(hostQuaternary);
        return set;
    }

    /**
     * This is the only factory that pairs its host with hostBackup instead of hostDefault or
     * hostPrimary.
     */
    public static DomainBean telemetryDomain() {
        return new DomainBean(telemetryHost, "", hostBackup, IStringProcessorImpl.process("", ""));
    }

    /**
     * Video, live and chat all use a processed second argument and hostPrimary as the third,
     * unlike the CDN, backup and fallback factories.
     */
    public static DomainBean videoDomain() {
        return new DomainBean(videoHost, IStringProcessorImpl.process("", ""), hostPrimary, IStringProcessorImpl.process("", ""));
    }

    public static DomainBean liveDomain() {
        return new DomainBean(liveHost, IStringProcessorImpl.process("", ""), hostPrimary, IStringProcessorImpl.process("", ""));
    }

    public static DomainBean chatDomain() {
        return new DomainBean(chatHost, IStringProcessorImpl.process("", ""), hostPrimary, IStringProcessorImpl.process("", ""));
    }

    /**
     * Identical in shape to the CDN factories: an empty second argument, hostDefault, and a
     * freshly processed fourth argument.
     */
    public static DomainBean backupDomain() {
        return new DomainBean(backupHost, "", hostDefault, IStringProcessorImpl.process("", ""));
    }

    public static DomainBean fallbackDomain() {
        return new DomainBean(fallbackHost, "", hostDefault, IStringProcessorImpl.process("", ""));
    }
}
