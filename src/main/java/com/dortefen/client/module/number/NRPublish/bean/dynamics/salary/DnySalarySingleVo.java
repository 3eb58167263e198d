/*
 * Value class for module type 43 rows; it adds nothing to DynBaseVo.
 */
package com.dortefen.client.module.number.NRPublish.bean.dynamics.salary;

import com.dortefen.client.module.number.NRPublish.bean.dynamics.DynBaseVo;

public class DnySalarySingleVo extends DynBaseVo {
}
