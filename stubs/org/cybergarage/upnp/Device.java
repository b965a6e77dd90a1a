// Stand-in for CyberLink UPnP's Device: a cast target device (no UPnP stack here, so none is ever found).
package org.cybergarage.upnp;

public class Device {
}
