/*
 * Displays the invitation leaderboard, which is a total score and a list of invite groups, each
 * with a nested list of members and their status. The fragment creates its presenter on the first
 * resume and passes itself in as the view. The presenter then calls back to show loading, errors,
 * the total and the groups. Swipe-to-refresh asks the presenter to reload. onDestroyView detaches
 * and drops the presenter, so the next resume builds a new one.
 */
package ir.dorrora.sesoot.ui.invitefriends.leaderboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.model.invitefriends.ResponseInviteStatus;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

import java.util.ArrayList;

/**
 * Shows the invitation leaderboard: the total score and the invite groups with their members.
 */
public class FragmentInviteLeaderboard extends BaseFragment implements InviteLeaderboardContract.ViewContract
{
	//Map components
	@BindView(R.id.recyclerviewInvites)
	GridRecyclerView                       recyclerviewInvites;
	@BindView(R.id.linearInviteLeaderboard)
	LinearLayout                           linearLeaderboard;
	@BindView(R.id.tvTotalScores)
	ParsiTextView                          tvTotalScores;
	@BindView(R.id.swipeRefreshLeaderboard)
	SwipeRefreshLayout                     swipeRefreshLeaderboard;

	/**
	 * Null until the first onResume and again after onDestroyView; the refresh listener calls it
	 * and is only wired once it is set.
	 */
	private InviteLeaderboardContract.PresenterContract leaderboardPresenter;

	public static FragmentInviteLeaderboard newInstance()
	{
		return new FragmentInviteLeaderboard();
	}

	@Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
												 @Nullable Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.frg_invite_leaderboard, container, false);

		return rootView;
	}

	@Override public void onResume()
	{
		super.onResume();

		//Create the leaderboard presenter and setup refresh
		if (leaderboardPresenter == null)
		{
			// The null check keeps later resumes from creating a second presenter or attaching
			// again; only the first resume after the view is created builds one.
			leaderboardPresenter = new InviteLeaderboardPresenter();
			leaderboardPresenter.attachView(this);

			setupRefresh();
		}
	}

	/**
	 * Sets up the swipe refresh to reload the leaderboard
	 */
	private void setupRefresh()
	{
		swipeRefreshLeaderboard.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark,
														R.color.colorPrimary);
		swipeRefreshLeaderboard.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override public void onRefresh()
			{
				//Stop the refreshing animation and reload the leaderboard
				swipeRefreshLeaderboard.setRefreshing(false);
				// The swipe spinner is stopped just before this call, so it does not stay on while
				// the presenter reloads.
				leaderboardPresenter.onReloadLeaderboardClick();
			}
		});
	}

	@Override public void showLoadingGetInviteLeaderboard()
	{
		showLoading(getString(R.string.progress_invite_get_leaderboard));
	}

	@Override public void showMessageGetLeaderboardFailed()
	{
		showErrorMessage(getString(R.string.invite_leaderboard_failed));
	}

	/**
	 * Does nothing, so when no score is available the screen keeps whatever it already shows.
	 */
	@Override public void showNoScoreAvailable()
	{
	}

	@Override public void showTotalScore(String totalScore)
	{
		// The leaderboard container is only made visible here, when a total score arrives.
		linearLeaderboard.setVisibility(View.VISIBLE);
		tvTotalScores.setText(totalScore);
	}

	@Override public void showLeaderboard(ArrayList<ResponseInviteStatus.Group> groups)
	{
		//Finally set the groups on the list and run the layout animation
		AdapterGroups adapterGroups = new AdapterGroups(groups);
		// Each call builds a new AdapterGroups over the given list and replaces the previous
		// adapter, so a reload redraws the whole list.
		recyclerviewInvites.setNestedScrollingEnabled(false);
		// A vertical, non-reversed grid with one column lays the groups out as a plain vertical
		// list.
		recyclerviewInvites.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
		recyclerviewInvites.setAdapter(adapterGroups);

		// Runs the list's layout animation on its next layout pass, after the new adapter has been
		// set.
		recyclerviewInvites.scheduleLayoutAnimation();
	}

	@Override public void onDestroyView()
	{
		super.onDestroyView();

		//Detach the view from presenter
		if (leaderboardPresenter != null)
		{
			// Detaching after super.onDestroyView and then clearing the field makes the next
			// onResume create and attach a new presenter for the new view.
			leaderboardPresenter.detachView();
			leaderboardPresenter = null;
		}
	}

	class AdapterGroups extends RecyclerView.Adapter<AdapterGroups.ViewHolderGroup>
	{

		public AdapterGroups(ArrayList<ResponseInviteStatus.Group> groupList)
		{
			groups = groupList;
		}

		@NonNull @Override public AdapterGroups.ViewHolderGroup onCreateViewHolder(@NonNull ViewGroup viewGroup,
																				   int i)
		{
			return inflateGroupHolder(viewGroup, i);
		}

		public ViewHolderGroup inflateGroupHolder(ViewGroup viewGroup, int i)
		{
			// Inflated with a null parent, so layout_ attributes on the row's root element are
			// ignored.
			View rowView = LayoutInflater.from(activity).inflate(R.layout.listitem_invite_group, null);
			return new ViewHolderGroup(rowView);
		}

		@Override public void onBindViewHolder(@NonNull AdapterGroups.ViewHolderGroup holder, int position)
		{
			bindGroup(holder, position);
		}

		public void bindGroup(ViewHolderGroup holder, final int index)
		{
			holder.tvGroupTitle.setText(groups.get(index).getTitle());

			//Show the members of the group now
			AdapterMembers adapterMembers = new AdapterMembers(groups.get(index).getMembers());
			holder.recyclerviewInvites.setNestedScrollingEnabled(false);
			holder.recyclerviewInvites.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL,
																			  false));
			// A new member adapter and layout manager are created on every bind, including when a
			// holder is recycled for another group.
			holder.recyclerviewInvites.setAdapter(adapterMembers);

			//Create listener to show the group description
			holder.tvGroupTitle.setOnClickListener(new View.OnClickListener()
			{
				@Override public void onClick(View view)
				{
					// index is captured when the row is bound, so the click reads the description
					// at that position in the list at click time and shows it through
					// showSuccessMessage.
					showSuccessMessage(groups.get(index).getDescription());
				}
			});
		}

		private ArrayList<ResponseInviteStatus.Group> groups;

		@Override public int getItemCount()
		{
			return groups.size();
		}

		class ViewHolderGroup extends RecyclerView.ViewHolder
		{
			@BindView(R.id.tvGroupTitle)
			ParsiTextView      tvGroupTitle;
			@BindView(R.id.recyclerviewInvites)
			GridRecyclerView   recyclerviewInvites;

			ViewHolderGroup(View view)
			{
				super(view);
				// Fills tvGroupTitle and recyclerviewInvites from the row view; the group binding
				// class performs the lookups.
				ButterKnife.bind(this, itemView);
			}
		}
	}

	class AdapterMembers extends RecyclerView.Adapter<AdapterMembers.ViewHolderMember>
	{
		private ArrayList<ResponseInviteStatus.Member> members;

		@NonNull @Override public AdapterMembers.ViewHolderMember onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
		{
			return inflateMemberHolder(viewGroup, i);
		}

		AdapterMembers(ArrayList<ResponseInviteStatus.Member> memberList)
		{
			members = memberList;
		}

		public ViewHolderMember inflateMemberHolder(ViewGroup viewGroup, int i)
		{
			View rowView = LayoutInflater.from(activity).inflate(R.layout.listitem_invite_member, null);
			return new ViewHolderMember(rowView);
		}

		@Override public void onBindViewHolder(@NonNull AdapterMembers.ViewHolderMember holder, int position)
		{
			bindMember(holder, position);
		}

		public void bindMember(ViewHolderMember holder, int position)
		{
			holder.tvMemberName.setText(members.get(position).getName());

			//Set status specific text to this item
			switch (members.get(position).getStatus())
			{
				case 1:
				{
					holder.tvStatus.setText(getString(R.string.invite_status_one));
					break;
				}

				case 2:
				{
					holder.tvStatus.setText(getString(R.string.invite_status_two));
					break;
				}

				case 3:
				{
					holder.tvStatus.setText(getString(R.string.invite_status_three));
					break;
				}
			}
		}

		@Override public int getItemCount()
		{
			return members.size();
		}

		class ViewHolderMember extends RecyclerView.ViewHolder
		{
			@BindView(R.id.tvMemberName)
			ParsiTextView      tvMemberName;
			@BindView(R.id.tvMemberStatus)
			ParsiTextView      tvStatus;

			ViewHolderMember(View view)
			{
				super(view);
				// Fills tvMemberName and tvStatus from the row view through the member binding
				// class.
				ButterKnife.bind(this, itemView);
			}
		}
	}
}
