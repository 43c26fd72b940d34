/*
 * Exposes HTTP endpoints that pass device actions, configuration and health queries through to the
 * CubeOS services and the system information component. Action requests go to the action service
 * in one of two ways: synchronously, with the device's response returned, or as a lengthy action
 * answered only with 200. The action and status archive lookups return service results directly.
 * Config setters take a CubeOSConfig and call the service only when the relevant section is
 * present, while several getters map a null result to 500. Health data and logfile downloads are
 * delegated without further processing.
 */
package cylelor.controller.cubeos;

import cylelor.cubeconfig.hardware.CubeOSHardwareInfoEntity;
import cylelor.cubeconfig.hardware.CubeOSSystemInformation;
import cylelor.logging.LogService;
import cylelor.logging.LogfileType;
import cylelor.logic.service.cubeos.CubeOSActionService;
import cylelor.logic.service.cubeos.CubeOSConfigService;
import cylelor.logic.tools.cubeos.actions.CubeOSAction;
import cylelor.logic.tools.cubeos.actions.CubeOSActionResponse;
import cylelor.logic.tools.cubeos.configs.CubeOSConfig;
import cylelor.logic.tools.cubeos.configs.CubeOSConfigResponse;
import cylelor.logic.tools.cubeos.configs.LANConfig;
import cylelor.logic.tools.cubeos.configs.SSHConfig;
import cylelor.logic.tools.cubeos.configs.WirelessLANConfig;
import cylelor.model.cubeaction.ActionStatusArchive;
import cylelor.model.cubeaction.ActionsArchive;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * As a RestController, handlers that return plain objects or lists have them serialised straight
 * into the body with status 200. They skip the null-to-500 mapping that the ResponseEntity
 * handlers apply.
 */
@RestController
@RequestMapping("/cubeos")
public class CubeOSController {
	
	/**
	 * Source of the /health endpoints: overall status, network status and current CPU load.
	 */
	@Autowired
	private CubeOSSystemInformation cubeOSHardware;
	
	@Autowired
	private CubeOSActionService cubeActionService;
	
	@Autowired
	private CubeOSConfigService cubeConfigService;
	
	@Autowired
	private LogService logService;
	
    /**
     * Returns the device's response synchronously; the service signals failure by returning null,
     * which becomes a 500.
     */
    @RequestMapping(value="/quickaction", method = RequestMethod.POST)
    public ResponseEntity<?> quickActionRequest(@RequestBody CubeOSAction action){
    	CubeOSActionResponse response = cubeActionService.quickAction(action);
    	return (response != null) ? ResponseEntity.ok(response) : new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
    }
    
    /**
     * Only acceptance is reported: 200 once the service has taken the action, 500 for an
     * IOException, and any other exception leaves the handler.
     */
    @RequestMapping(value="/lengthyaction", method = RequestMethod.POST)
    public ResponseEntity<?> lengthyActionRequest(@RequestBody CubeOSAction action) {
    	try {
    		cubeActionService.lengthyAction(action);
    		return new ResponseEntity<>(HttpStatus.OK);
    	} catch (IOException e) {
    		return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
    	}
    }
    
    @RequestMapping(value="/getRAIDStatus", method = RequestMethod.GET)
    public ResponseEntity<?> getRAIDStatus() {
    	CubeOSActionResponse response = cubeActionService.getRAIDStatus();
    	return (response != null) ? ResponseEntity.ok(response) : new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
    }
    
    /**
     * Returned without a null check, so an absent status is serialised as whatever the service
     * gives back.
     */
    @RequestMapping(value="/actionstatus/latestRAIDstatus", method=RequestMethod.GET)
    public ActionStatusArchive getLatestRAIDStatus() {
    	return cubeActionService.getLatestRAIDStatus(); 
    }
    
    @RequestMapping(value="/action", method=RequestMethod.GET)
    public List<ActionsArchive> getActions(){
    	return cubeActionService.getAllActions();
    }
    
    /**
     * The backup and update variants below call the service's Frontend-suffixed methods rather
     * than filtering the full lists here.
     */
    @RequestMapping(value="/action/backup", method=RequestMethod.GET)
    public List<ActionsArchive> getActionsBackup(){
    	return cubeActionService.getAllBackupActionsFrontend();
    }
    
    @RequestMapping(value="/action/updates", method=RequestMethod.GET)
    public List<ActionsArchive> getActionsUpdate(){
    	return cubeActionService.getAllUpdateActionsFrontend();
    }
    
    @RequestMapping(value="/actionstatus", method = RequestMethod.GET)
    public List<ActionStatusArchive> getActionStatus(){
    	return cubeActionService.getAllActionStatus();
    }
    
    @RequestMapping(value="/actionstatus/backup", method = RequestMethod.GET)
    public List<ActionStatusArchive> getActionStatusBackup(){
    	return cubeActionService.getAllBackupActionStatusFrontend();
    }
    
    @RequestMapping(value="/actionstatus/updates", method = RequestMethod.GET)
    public List<ActionStatusArchive> getActionStatusUpdate(){
    	return cubeActionService.getAllUpdateActionStatusFrontend();
    }
    
    /**
     * Looks up one archived status by id; there is no 404 mapping, so an unknown id yields
     * whatever the service returns for it.
     */
    @RequestMapping(value="/actionstatus/{id}", method = RequestMethod.GET)
    public ActionStatusArchive getActionStatus(@PathVariable("id") UUID id) {
    	return cubeActionService.getActionStatus(id);
    }
    
    /**
     * Same pattern for timezone, SSH and SMB: when the matching section is null the service is
     * never called and the client gets 500. Exceptions from the service propagate, since the
     * method declares throws Exception.
     */
    @RequestMapping(value = "/timezone", method = RequestMethod.POST)
    public ResponseEntity<?> setTimezoneConfig(@RequestBody CubeOSConfig config) throws Exception {
    	CubeOSConfigResponse response = null;
    	if (config.getTimezoneConfig() != null) {
    		response = cubeConfigService.setTimezoneConfig(config);
    	}
        return (response != null) ? ResponseEntity.ok(response) : new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
    }
    
    @RequestMapping(value = "/sshconfig", method = RequestMethod.POST)
    public ResponseEntity<?> setSSHConfig(@RequestBody CubeOSConfig config) throws Exception {
    	CubeOSConfigResponse response = null;
    	if (config.getSshConfig() != null) {
    		response = cubeConfigService.setSSHConfig(config);
    	}
        return (response != null) ? ResponseEntity.ok(response) : new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
    }
    
    @RequestMapping(value = "/smbconfig", method = RequestMethod.POST)
    public ResponseEntity<?> setSMBConfig(@RequestBody CubeOSConfig config) throws Exception {
    	CubeOSConfigResponse response = null;
    	if (config.getSmbConfig() != null) {
    		response = cubeConfigService.setSMBConfig(config);
    	}
        return (response != null) ? ResponseEntity.ok(response) : new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
    }

    /**
     * Wired and wireless sections are applied as two separate service calls, each given a fresh
     * CubeOSConfig holding only its own section. Only the matching status is copied from each
     * result into one combined response. For a body with only lanConfig, one call is made and only
     * lANConfigStatus is set.
     */
    @RequestMapping(value = "/networkconfig", method = RequestMethod.POST)
    public ResponseEntity<?> setNetworkConfig(@RequestBody CubeOSConfig config) throws Exception {
    	CubeOSConfigResponse response = new CubeOSConfigResponse();
    	if (config.getLanConfig() != null) {
    		CubeOSConfig configLAN = new CubeOSConfig();
    		configLAN.setLanConfig(config.getLanConfig());
    		response.setlANConfigStatus(cubeConfigService.setNetworkConfig(configLAN).getlANConfigStatus());
    	}
    	if (config.getWirelessLANConfig() != null) {
    		CubeOSConfig configWLAN = new CubeOSConfig();
    		configWLAN.setWirelessLANConfig(config.getWirelessLANConfig());
    		response.setWirelessLANConfigStatus(cubeConfigService.setNetworkConfig(configWLAN).getWirelessLANConfigStatus());
    	}
        // response is created at the start and never reassigned to null, so once the calls above
        // complete this answers 200, even with an empty response when neither section was sent.
        return (response != null) ? ResponseEntity.ok(response) : new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
    }
    
    /**
     * Unlike the per-section getters below, a null current config is passed through with 200
     * rather than turned into 500.
     */
    @RequestMapping(value = "/getconfig", method = RequestMethod.GET)
    public ResponseEntity<?> getConfig() {
        return ResponseEntity.ok(cubeConfigService.getCurrentConfig());
    }
    
    @RequestMapping(value = "/smbconfig", method = RequestMethod.GET)
    public ResponseEntity<?> getSMBConfig() {
        return ResponseEntity.ok(cubeConfigService.getSMBConfig());
    }
    
    @RequestMapping(value = "/sshconfig", method = RequestMethod.GET)
    public ResponseEntity<?> getSSHConfig() {
    	SSHConfig config = cubeConfigService.getSSHConfig();
        return (config != null) ? ResponseEntity.ok(config) : new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
    }
    
    @RequestMapping(value = "/lanconfig", method = RequestMethod.GET)
    public ResponseEntity<?> getLANConfig() {
    	LANConfig config = cubeConfigService.getLANConfig();
        return (config != null) ? ResponseEntity.ok(config) : new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
    }
    
    @RequestMapping(value = "/wirelesslanconfig", method = RequestMethod.GET)
    public ResponseEntity<?> getWirelessLANConfig() {
    	WirelessLANConfig config = cubeConfigService.getWirelessLANConfig();
        return (config != null) ? ResponseEntity.ok(config) : new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
    }
    
    @RequestMapping(value = "/networkconfig", method = RequestMethod.GET)
    public ResponseEntity<?> getNetworkConfig() {
    	CubeOSConfig config = cubeConfigService.getNetworkConfig();
        return (config != null) ? ResponseEntity.ok(config) : new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
    }
    
    /**
     * Neither timezone getter null-checks the service result, so both always answer 200.
     */
    @RequestMapping(value = "/timezone", method = RequestMethod.GET)
    public ResponseEntity<?> getTimezoneConfig() {
        return ResponseEntity.ok(cubeConfigService.getTimezoneConfig());
    }
    
    @RequestMapping(value = "/timezone/timezones", method = RequestMethod.GET)
    public ResponseEntity<?> getTimezoneList() {
        return ResponseEntity.ok(cubeConfigService.getTimezones());
    }
        
    @RequestMapping(value = "/health", method = RequestMethod.GET)
    public CubeOSHardwareInfoEntity getCubeOS(){
        return cubeOSHardware.getStatus();
    }
    
    /**
     * Any exception from reading the load propagates to Spring's error handling instead of being
     * mapped here.
     */
    @RequestMapping(value = "/health/load", method = RequestMethod.GET)
    public double getCurrentCPULoad() throws Exception{
        return cubeOSHardware.getCurrentCPULoad();
    }
    
    @RequestMapping(value = "/health/network", method = RequestMethod.GET)
    public CubeOSHardwareInfoEntity getCubeOSNetwork(){
        return cubeOSHardware.getStatusNetwork();
    }
    
    //download logfile
    @RequestMapping(value="/logfile/download", method = RequestMethod.GET)
    public void downloadLogfile(@RequestParam("logfileType") LogfileType logfileType, HttpServletResponse response) {
    	// The log service writes the file into the raw servlet response itself, and the handler
    	// returns void, so Spring adds no body of its own. logfileType arrives already converted
    	// from the request parameter to the enum, and an unknown name is rejected with 400 before
    	// this runs.
    	logService.downloadLogfile(logfileType, response);
    	
    }
}
