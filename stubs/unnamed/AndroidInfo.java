// Stand-in for datatransport-cct's AndroidClientInfo value (device and app fields) held by AndroidClientInfo.
package unnamed;

public class AndroidInfo {
}
