// Stand-in for the Connect SDK's com.connectsdk.service.config.ServiceDescription: what discovery learnt
// about one service of a device (address, port, service id, maker and model, response headers).
package com.connectsdk.service.config;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ServiceDescription {
  private String serviceID;
  private String uuid;
  private String ipAddress;
  private int port;
  private String friendlyName;
  private String manufacturer;
  private String modelName;
  private String modelNumber;
  private Map<String, List<String>> responseHeaders = Collections.emptyMap();

  public ServiceDescription(String serviceID, String uuid, String ipAddress) {
    this.serviceID = serviceID;
    this.uuid = uuid;
    this.ipAddress = ipAddress;
  }

  public String getServiceID() {
    return serviceID;
  }

  public void setServiceID(String serviceID) {
    this.serviceID = serviceID;
  }

  public String getUUID() {
    return uuid;
  }

  public String getIpAddress() {
    return ipAddress;
  }

  public void setIpAddress(String ipAddress) {
    this.ipAddress = ipAddress;
  }

  public int getPort() {
    return port;
  }

  public void setPort(int port) {
    this.port = port;
  }

  public String getFriendlyName() {
    return friendlyName;
  }

  public void setFriendlyName(String friendlyName) {
    this.friendlyName = friendlyName;
  }

  public String getManufacturer() {
    return manufacturer;
  }

  public void setManufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
  }

  public String getModelName() {
    return modelName;
  }

  public void setModelName(String modelName) {
    this.modelName = modelName;
  }

  public String getModelNumber() {
    return modelNumber;
  }

  public void setModelNumber(String modelNumber) {
    this.modelNumber = modelNumber;
  }

  public Map<String, List<String>> getResponseHeaders() {
    return responseHeaders;
  }

  public void setResponseHeaders(Map<String, List<String>> responseHeaders) {
    this.responseHeaders = responseHeaders;
  }
}
