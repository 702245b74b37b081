/*
 * Class with no fields or methods, so an instance carries no data.
 */
package com.gartara.jhome.model.Http;


public class DeviceResult {
}
