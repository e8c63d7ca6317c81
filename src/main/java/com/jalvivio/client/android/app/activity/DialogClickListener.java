/*
 * Implements DialogInterface.OnClickListener with an empty onClick, so clicks trigger nothing
 * here.
 */
package com.jalvivio.client.android.app.activity;

import android.content.DialogInterface;

class DialogClickListener
  implements DialogInterface.OnClickListener
{
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
