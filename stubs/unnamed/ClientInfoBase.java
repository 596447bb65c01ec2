// Stand-in for datatransport-cct's ClientInfo (AndroidClientInfo's superclass): a client description.
package unnamed;

public abstract class ClientInfoBase {
}
