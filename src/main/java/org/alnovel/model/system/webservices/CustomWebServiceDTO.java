package org.alnovel.model.system.webservices;

public class CustomWebServiceDTO {
}
