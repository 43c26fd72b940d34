/*
 * Parameters of the CubeOS action GetRAIDStatus, which reports the device's RAID.
 */
package cylelor.logic.tools.cubeos.actions;

public class GetRAIDStatus {

	public String getActionName() {
		return CubeOSActionNames.GET_RAID_STATUS.getName();
	}
}
