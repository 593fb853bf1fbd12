/*
 * Receives playback events from the remote player as Binder transactions and applies them to the
 * ContentPageActivity_Depricated held by a PlayerEventHandler. Code 1 records the duration, posts
 * the progress runnable after one second and saves the position. Codes 2 and 3 cancel that
 * runnable and save the position, and 3 also schedules a ResumePlayerRunnable. Code 4 only logs,
 * and code 5 saves the position and reselects the time marker. Codes 1, 2, 3 and 5 cast this
 * object to p to reach the handler, and codes 1 to 5 end with an empty success reply.
 */
package com.google.android.youtube.player.internal;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.valmerix.activity.ContentPageActivity_Depricated;
import com.valmerix.activity.PlayerEventHandler;
import com.valmerix.activity.ResumePlayerRunnable;
import com.valmerix.datamodels.ContentData;

import java.util.Iterator;

public abstract class g extends Binder
  implements IInterface
{
  public g()
  {
    attachInterface(this, "com.google.android.youtube.player.internal.IPlaybackEventListener");
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    default:
      return super.onTransact(code, data, reply, flags);
    // interface descriptor query
    case 1598968902:
      reply.writeString("com.google.android.youtube.player.internal.IPlaybackEventListener");
      return true;
    case 1:
    {
      data.enforceInterface("com.google.android.youtube.player.internal.IPlaybackEventListener");
      PlayerEventHandler listener = (PlayerEventHandler) ((p) this).a;
      com.google.android.youtube.player.c player = listener.player;
      Log.e("plyr >>33", "playing..");
      ContentPageActivity_Depricated activity = listener.activity;
      try
      {
        r playerImpl = (r) player;
        int duration;
        try
        {
          // The duration comes from d0() on the player's b. A RemoteException is rethrown as q,
          // while an IllegalStateException goes to handlePlayerError and leaves videoDuration as
          // it was.
          duration = playerImpl.b.d0();
        }
        catch (RemoteException e)
        {
          throw new q(e);
        }
        activity.videoDuration = duration;
      }
      catch (IllegalStateException e)
      {
        activity.handlePlayerError();
      }
      // This runs even after a failed read, so content then receives the earlier videoDuration.
      activity.content.setVideoDuration(activity.videoDuration);
      ContentPageActivity_Depricated.updateContent(activity, activity.content);
      StringBuilder builder = new StringBuilder("");
      Log.e("totalVideoTime", builder.append(activity.videoDuration).toString());
      try
      {
        // totalVideoTime is filled only while it is still 0, so later play events keep the first
        // value read.
        if (activity.totalVideoTime == 0)
        {
          r currentPlayer = (r) player;
          int totalTime;
          try
          {
            totalTime = currentPlayer.b.d0();
          }
          catch (RemoteException e)
          {
            throw new q(e);
          }
          activity.totalVideoTime = totalTime;
        }
        Handler progressHandler = activity.progressHandler;
        // When progressHandler is null nothing is scheduled; otherwise progressRunnable is posted
        // to run 1000 ms later.
        if (progressHandler != null)
          progressHandler.postDelayed(activity.progressRunnable, 1000L);
        // c() gives the position in milliseconds, since the marker check for code 5 divides it by
        // 1000 to compare with seconds.
        activity.playbackPosition = ((r) player).c();
      }
      catch (IllegalStateException e)
      {
        activity.handlePlayerError();
      }
      reply.writeNoException();
      return true;
    }
    case 2:
    {
      data.enforceInterface("com.google.android.youtube.player.internal.IPlaybackEventListener");
      PlayerEventHandler listener = (PlayerEventHandler) ((p) this).a;
      Log.e("plyr >>111111", "paused");
      ContentPageActivity_Depricated activity = listener.activity;
      // Removing pending progressRunnable posts stops progress updates while paused; a play event
      // posts the runnable again.
      Handler progressHandler = activity.progressHandler;
      if (progressHandler != null)
        progressHandler.removeCallbacks(activity.progressRunnable);
      activity.isPlaying = false;
      try
      {
        activity.playbackPosition = ((r) listener.player).c();
      }
      catch (IllegalStateException e)
      {
        activity.handlePlayerError();
      }
      reply.writeNoException();
      return true;
    }
    case 3:
    {
      data.enforceInterface("com.google.android.youtube.player.internal.IPlaybackEventListener");
      PlayerEventHandler listener = (PlayerEventHandler) ((p) this).a;
      Log.e("plyr  ", "onstopped");
      Handler handler = new Handler();
      ContentPageActivity_Depricated activity = listener.activity;
      // Both fields must be set before an earlier runnable is cancelled; on the first stop they
      // are null and nothing is removed.
      if (activity.stopHandler != null && activity.stopRunnable != null)
        activity.stopHandler.removeCallbacks(activity.stopRunnable);
      activity.stopHandler = handler;
      // Each stop replaces stopHandler and stopRunnable. A runnable from an earlier stop is
      // cancelled first. ResumePlayerRunnable runs after 5000 ms.
      handler.postDelayed(activity.stopRunnable = new ResumePlayerRunnable(listener), 5000L);
      Handler progressHandler = activity.progressHandler;
      if (progressHandler != null)
        progressHandler.removeCallbacks(activity.progressRunnable);
      activity.isPlaying = false;
      try
      {
        activity.playbackPosition = ((r) listener.player).c();
      }
      catch (IllegalStateException e)
      {
        activity.handlePlayerError();
      }
      reply.writeNoException();
      return true;
    }
    case 4:
      data.enforceInterface("com.google.android.youtube.player.internal.IPlaybackEventListener");
      // The int argument is read to consume it and then ignored, so buffering changes no state.
      data.readInt();
      Log.e("YoutubeError>>99", "buffering");
      reply.writeNoException();
      return true;
    case 5:
    {
      data.enforceInterface("com.google.android.youtube.player.internal.IPlaybackEventListener");
      data.readInt();
      PlayerEventHandler listener = (PlayerEventHandler) ((p) this).a;
      ContentPageActivity_Depricated activity = listener.activity;
      try
      {
        activity.playbackPosition = ((r) listener.player).c();
        ContentData content = activity.content;
        // Marker selection is skipped when content or its marker list is null or empty, but
        // playbackPosition above is still updated.
        if (content != null && content.getTimeMarkers() != null && activity.content.getTimeMarkers().size() != 0)
        {
          // select the last marker already reached by the current position (in seconds)
          Iterator<ContentData.TimeMarker> iterator = activity.content.getTimeMarkers().iterator();
          ContentData.TimeMarker current = null;
          while (iterator.hasNext())
          {
            ContentData.TimeMarker marker = iterator.next();
            marker.setSelected(false);
            // Every marker is cleared, and current ends as the last one in list order whose time
            // is at most the position of activity.youTubePlayer in whole seconds: with markers 0,
            // 30 and 60, a position of 45400 ms gives 45 s and selects 30.
            if (marker.getTime().intValue() <= ((r) activity.youTubePlayer).c() / 1000)
              current = marker;
          }
          // If no marker has been reached yet, all markers stay cleared and the adapter is not
          // notified.
          if (current != null)
          {
            current.setSelected(true);
            activity.timeMarkerAdapter.notifyChanged();
          }
        }
      }
      catch (IllegalStateException e)
      {
        activity.handlePlayerError();
      }
      reply.writeNoException();
      return true;
    }
    }
  }

  @Override
  public final IBinder asBinder()
  {
    return this;
  }
}
