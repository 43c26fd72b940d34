/*
 * Reads the machine's health from the JDK: CPU load, memory and disk of the root file system, and
 * the state of its network interfaces.
 */
package cylelor.cubeconfig.hardware;

import com.sun.management.OperatingSystemMXBean;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.stereotype.Component;

@Component
public class CubeOSSystemInformation {

	private OperatingSystemMXBean os = ManagementFactory.getPlatformMXBean(OperatingSystemMXBean.class);

	public CubeOSHardwareInfoEntity getStatus() {
		CubeOSHardwareInfoEntity info = new CubeOSHardwareInfoEntity();
		info.setCpuLoad(getCurrentCPULoad());
		info.setTotalMemory(os.getTotalPhysicalMemorySize());
		info.setFreeMemory(os.getFreePhysicalMemorySize());
		File root = new File("/");
		info.setTotalDisk(root.getTotalSpace());
		info.setFreeDisk(root.getUsableSpace());
		return info;
	}

	// the load of the whole machine, from 0 to 1
	public double getCurrentCPULoad() {
		return os.getSystemCpuLoad();
	}

	public CubeOSHardwareInfoEntity getStatusNetwork() {
		Map<String, Boolean> interfaces = new TreeMap<>();
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				interfaces.put(networkInterface.getName(), networkInterface.isUp());
			}
		} catch (SocketException e) {
			throw new IllegalStateException(e);
		}
		CubeOSHardwareInfoEntity info = new CubeOSHardwareInfoEntity();
		info.setNetworkInterfaces(interfaces);
		return info;
	}
}
