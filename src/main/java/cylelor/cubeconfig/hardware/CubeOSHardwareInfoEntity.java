/*
 * The health of the machine: CPU load (0 to 1), memory and disk in bytes, or its network
 * interfaces and whether each is up.
 */
package cylelor.cubeconfig.hardware;

import java.util.Map;

/**
 * Holds one of two separate snapshots: getStatus fills the CPU, memory and disk numbers and leaves
 * networkInterfaces null, while getStatusNetwork fills only networkInterfaces and leaves the
 * numbers at zero.
 */
public class CubeOSHardwareInfoEntity {

	private double cpuLoad;

	private long totalMemory;

	private long freeMemory;

	private long totalDisk;

	/**
	 * Filled from File.getUsableSpace of the root, which is the space this JVM may write to and
	 * can be less than the total free space.
	 */
	private long freeDisk;

	/**
	 * Keyed by interface name and sorted by it, since getStatusNetwork builds it as a TreeMap;
	 * true means the interface is up.
	 */
	private Map<String, Boolean> networkInterfaces;

	public double getCpuLoad() {
		return cpuLoad;
	}

	public void setCpuLoad(final double cpuLoad) {
		this.cpuLoad = cpuLoad;
	}

	public long getTotalMemory() {
		return totalMemory;
	}

	public void setTotalMemory(final long totalMemory) {
		this.totalMemory = totalMemory;
	}

	public long getFreeMemory() {
		return freeMemory;
	}

	public void setFreeMemory(final long freeMemory) {
		this.freeMemory = freeMemory;
	}

	public long getTotalDisk() {
		return totalDisk;
	}

	public void setTotalDisk(final long totalDisk) {
		this.totalDisk = totalDisk;
	}

	public long getFreeDisk() {
		return freeDisk;
	}

	public void setFreeDisk(final long freeDisk) {
		this.freeDisk = freeDisk;
	}

	public Map<String, Boolean> getNetworkInterfaces() {
		return networkInterfaces;
	}

	public void setNetworkInterfaces(final Map<String, Boolean> networkInterfaces) {
		this.networkInterfaces = networkInterfaces;
	}
}
