/*
 * Value class for module type 38 rows; it adds nothing to DynBaseVo.
 */
package com.dortefen.client.module.number.NRPublish.bean.dynamics.car;

import com.dortefen.client.module.number.NRPublish.bean.dynamics.DynBaseVo;

public class DnyCarVo extends DynBaseVo {
}
