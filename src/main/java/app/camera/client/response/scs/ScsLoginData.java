package app.camera.client.response.scs;

import java.io.Serializable;

/**
 * Body of an SCS login reply; nothing reads its fields, it is kept whole by ResponseLoginSCS.
 */
public class ScsLoginData implements Serializable {
}
