/*
 * Base of the request bodies sent to CubeOS: its actions and its configs.
 */
package cylelor.logic.tools.cubeos;

public abstract class CubeOSRequestDTOBase {
}
