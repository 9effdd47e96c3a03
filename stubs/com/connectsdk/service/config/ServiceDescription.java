// Stand-in for the Connect SDK's com.connectsdk.service.config.ServiceDescription: what discovery learnt
// about one service of a device (address, port, service id, maker, the headers of its discovery
// response).
package com.connectsdk.service.config;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ServiceDescription {
  private final String serviceID;
  private final String uuid;
  private final String ipAddress;
  private int port;
  private String manufacturer;
  private Map<String, List<String>> responseHeaders = Collections.emptyMap();

  public ServiceDescription(String serviceID, String uuid, String ipAddress) {
    this.serviceID = serviceID;
    this.uuid = uuid;
    this.ipAddress = ipAddress;
  }

  public String getServiceID() {
    return serviceID;
  }

  public String getUUID() {
    return uuid;
  }

  public String getIpAddress() {
    return ipAddress;
  }

  public int getPort() {
    return port;
  }

  public void setPort(int port) {
    this.port = port;
  }

  public String getManufacturer() {
    return manufacturer;
  }

  public void setManufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
  }

  public Map<String, List<String>> getResponseHeaders() {
    return responseHeaders;
  }

  public void setResponseHeaders(Map<String, List<String>> responseHeaders) {
    this.responseHeaders = responseHeaders;
  }
}
